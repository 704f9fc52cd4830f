package app.tornelia;

import app.audio.BattleState;

public class FastHeartBullet extends HeartBullet
{
	public FastHeartBullet(float x, float y, BattleState battle, float scale, int color, float angle) {
		super(x, y, battle, scale, color, angle);

		// Differs from HeartBullet only in setting moveSpeed to 100.
		moveSpeed = 100;
	}

	@Override
	public String getName()
	{
		return "TorneliaHeartBulletFast";
	}
}
