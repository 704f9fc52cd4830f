package app.attack.names;

import java.util.ArrayList;
import java.util.List;

/**
 * Only an id list with no labels. Each id is labeled in GameEvents, AlAttacks or TearAttacks.
 */
public abstract class AlAttackPool {

   public static List getIdList() {


       List idList = new ArrayList();

      idList.add(613); //activate
      idList.add(616); //missile
      idList.add(614); //bullet
      idList.add(615); //saw

      idList.add(622); //destroy
      idList.add(122); //upside down

      idList.add(623); //Al missile
      idList.add(624); //Al bullets
      idList.add(625); //Al saw

      idList.add(604); //gun beam
      idList.add(204); //not feeling it

       return idList;
   }

}
