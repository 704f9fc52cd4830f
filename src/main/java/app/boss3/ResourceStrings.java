/*
 * Holds five string lists and fifty strings, each read once in the constructor into its own public
 * field, on top of what the LocalizedStrings constructor loads with its own numeric argument.
 * Every field is assigned before the constructor returns. The fields are not final, so any holder
 * of the object can replace a value.
 */
package app.boss3;

import android.content.Context;

import java.util.List;

import app.actor.LocalizedStrings;

public class ResourceStrings extends LocalizedStrings {
    /**
     * Raw List types leave element types unchecked at compile time, so callers cast what they
     * read.
     */
    public List listA;
    public List listB;
    public List listC;
    public List listD;
    public List listE;
    /**
     * Named in letter sequence, textA to textZ then textAa to textAx; the names say nothing about
     * content, so identify a field by the numeric argument it is loaded with.
     */
    public String textA;
    public String textB;
    public String textC;
    public String textD;
    public String textE;
    public String textF;
    public String textG;
    public String textH;
    public String textI;
    public String textJ;
    public String textK;
    public String textL;
    public String textM;
    public String textN;
    public String textO;
    public String textP;
    public String textQ;
    public String textR;
    public String textS;
    public String textT;
    public String textU;
    public String textV;
    public String textW;
    public String textX;
    public String textY;
    public String textZ;
    public String textAa;
    public String textAb;
    public String textAc;
    public String textAd;
    public String textAe;
    public String textAf;
    public String textAg;
    public String textAh;
    public String textAi;
    public String textAj;
    public String textAk;
    public String textAl;
    public String textAm;
    public String textAn;
    public String textAo;
    public String textAp;
    public String textAq;
    public String textAr;
    public String textAs;
    public String textAt;
    public String textAu;
    public String textAv;
    public String textAw;
    public String textAx;

    /**
     * Needs a Context to read from; all loading happens here, on the calling thread, so
     * construction pays the whole cost up front.
     */
    public ResourceStrings(Context context) {
        super(context, 2130903044);
        // The list arguments are not in field order: listD and listE take smaller numbers than
        // listA.
        this.listA = this.loadStringArray(context, 2130903047);
        this.listB = this.loadStringArray(context, 2130903048);
        this.listC = this.loadStringArray(context, 2130903049);
        this.listD = this.loadStringArray(context, 2130903046);
        this.listE = this.loadStringArray(context, 2130903045);
        // The strings don't follow argument order either: textA's argument is larger than textB's,
        // and textE and textL drop to a lower range.
        this.textA = this.loadString(context, 2131886558);
        this.textB = this.loadString(context, 2131886557);
        this.textC = this.loadString(context, 2131886556);
        this.textD = this.loadString(context, 2131886554);
        this.textE = this.loadString(context, 2131886487);
        this.textF = this.loadString(context, 2131886555);
        this.textG = this.loadString(context, 2131886553);
        this.textH = this.loadString(context, 2131886537);
        this.textI = this.loadString(context, 2131886536);
        this.textJ = this.loadString(context, 2131886535);
        this.textK = this.loadString(context, 2131886534);
        this.textL = this.loadString(context, 2131886488);
        this.textM = this.loadString(context, 2131886573);
        this.textN = this.loadString(context, 2131886574);
        this.textO = this.loadString(context, 2131886571);
        this.textP = this.loadString(context, 2131886572);
        this.textQ = this.loadString(context, 2131886569);
        this.textR = this.loadString(context, 2131886570);
        this.textS = this.loadString(context, 2131886568);
        this.textT = this.loadString(context, 2131886566);
        this.textU = this.loadString(context, 2131886567);
        this.textV = this.loadString(context, 2131886564);
        this.textW = this.loadString(context, 2131886565);
        this.textX = this.loadString(context, 2131886562);
        this.textY = this.loadString(context, 2131886563);
        // From textZ through textAr, each argument is one more than the previous field's.
        this.textZ = this.loadString(context, 2131886575);
        this.textAa = this.loadString(context, 2131886576);
        this.textAb = this.loadString(context, 2131886577);
        this.textAc = this.loadString(context, 2131886578);
        this.textAd = this.loadString(context, 2131886579);
        this.textAe = this.loadString(context, 2131886580);
        this.textAf = this.loadString(context, 2131886581);
        this.textAg = this.loadString(context, 2131886582);
        this.textAh = this.loadString(context, 2131886583);
        this.textAi = this.loadString(context, 2131886584);
        this.textAj = this.loadString(context, 2131886585);
        this.textAk = this.loadString(context, 2131886586);
        this.textAl = this.loadString(context, 2131886587);
        this.textAm = this.loadString(context, 2131886588);
        this.textAn = this.loadString(context, 2131886589);
        this.textAo = this.loadString(context, 2131886590);
        this.textAp = this.loadString(context, 2131886591);
        this.textAq = this.loadString(context, 2131886592);
        this.textAr = this.loadString(context, 2131886593);
        // textAs to textAu fall back below textZ's argument, and the last three sit lower still.
        this.textAs = this.loadString(context, 2131886559);
        this.textAt = this.loadString(context, 2131886560);
        this.textAu = this.loadString(context, 2131886561);
        this.textAv = this.loadString(context, 2131886481);
        this.textAw = this.loadString(context, 2131886480);
        this.textAx = this.loadString(context, 2131886509);
    }
}
