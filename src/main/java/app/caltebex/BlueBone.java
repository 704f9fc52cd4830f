/*
 * A bone projectile that passes every constructor argument unchanged to BoneBase and reports its
 * name as BlueSoulBone.
 */
package app.caltebex;

import app.audio.BattleState;

import bone.BoneBase;

public class BlueBone extends BoneBase {


	public BlueBone(BattleState battle, float scale, float height, boolean wide, boolean solid, boolean interactive, int color, int offset,boolean wideGap) {
		super(battle, scale, height, wide, solid, interactive, color, offset, wideGap);
	}

	@Override
	public String getName() {
		return "BlueSoulBone";
	}

}
