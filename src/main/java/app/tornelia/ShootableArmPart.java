package app.tornelia;

import app.actor.HitSprite;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.util.MathUtil;

public class ShootableArmPart extends HitSprite {

	private boolean armDone;
	private boolean startRight;
	private float moveRange;
	private float returnSpeed = 100;
	private boolean returnRight = true;
	
	/**
	 * angle2 goes into moveSpeed, which sets the slide speed (×5) after a hit. r sets both the swing
	 * side and the first direction.
	 */
	public ShootableArmPart(float x, float y, BattleState b, float s, int t, float angle2, boolean r, float rng){
		super(x, y, b, s, t);
		image = b.getViewport().getTorneliaSpriteLoader().getArmPartImage();
		moveSpeed = angle2;
		returnRight = r;
		defaultMoveSpeed = 12;
		
		startRight = r;
		moveRange = rng;
	}
	
	// Oscillates between the start position and moveRange to its left
	private void swingLeftOfStart(){
		// Only x differs in this distance check. The arm turns back within 4 of start or beyond
		// moveRange.
		if (returnRight){
			x += unscaleValue(returnSpeed);

			if (MathUtil.distance(getX(), getY(), getStartX(), getY())<4){
				returnRight = false;
			}
		} else {
			x -= unscaleValue(returnSpeed);
			if (MathUtil.distance(getX(), getY(), getStartX(), getY())>moveRange){
				returnRight = true;
			}
		}
	}
	// Oscillates between the start position and moveRange to its right
	private void swingRightOfStart(){
		if (returnRight){
			x += unscaleValue(returnSpeed);

			if (MathUtil.distance(getX(), getY(), getStartX(), getY())>moveRange){
				returnRight = false;
			}
		} else {
			x -= unscaleValue(returnSpeed);
			if (MathUtil.distance(getX(), getY(), getStartX(), getY())<4){
				returnRight = true;
			}
		}
	}
	
	
	

	@Override
	protected void onHit(YellowBullet bullet) {
		bullet.remove();
		// The bullet is consumed even after the arm is done.
		if (armDone) return;
		armDone = true;
		fading = true;
		image = battle.getViewport().getTorneliaSpriteLoader().getArmPartDoneImage();
	}

	@Override
	public String getName() {
		return "ShootableArmPart";
	}

	public boolean isArmDone(){
		return armDone;
	}

	@Override
	public void onUpdate(float delta) {
		super.onUpdate(delta);
		// Once hit, it slides off to the opposite side. An arm that started right moves left, and
		// one that started left moves right.
		if (armDone){
			
			if (startRight) {
				x -= unscaleValue(moveSpeed*5);
				return;
			}
			x += unscaleValue(moveSpeed*5);
			return;
		}
		moveForward();
		if (startRight){
			swingRightOfStart();			
		} else {
			swingLeftOfStart();
			
		}
	}
}
