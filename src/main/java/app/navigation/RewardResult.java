/*
 * Mutable holder that RewardResolver fills with reward ids, score and bonus flag.
 */
package app.navigation;

import java.util.ArrayList;
import java.util.List;

public class RewardResult {
    public boolean hasBonus;
    public boolean hasScore;
    public int score;
    
    public List ids = new ArrayList();
}
