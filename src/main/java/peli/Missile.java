/*
 * A homing bullet that steers toward a target entity on each call of Live. The constructor starts
 * it at the player's centre, heading toward the given target. Live releases the target's
 * bookkeeping once the missile is dead and drops a trail atom every second call. It retargets
 * through the Model when the target is missing, destroyed, the owner, or the heading is zero, and
 * falls back to the owner when no target comes back. It then adds half the unit vector toward the
 * target to the current velocity and clamps each component to plus or minus speed.
 */
package peli;

import java.awt.Point;

public class Missile extends Bullet {
	private Entity target = null;
	private Player owner;
	private Model world;
	private int tick;

	Missile(Player player, Entity aim, Model worldw) {
		type = "Missile1";
		shields = 4000;

		if (player.type.matches("Player2"))
			type = "Missile2";
		owner = player;
		originator = player;
		this.target = aim;
		this.world = worldw;
		this.deadlyToEnemies = true;
		this.willBeDrawn = true;
		this.checkCollisions = true;
		this.isBullet = true;
		middle = new Point(player.middle.x, player.middle.y);
		this.state = "Moving";
		speed = 2;
		tick = 0;

		// The starting velocity is the unit vector toward the target, computed below.
		this.xVector = this.target.middle.x - this.middle.x;
		this.yVector = this.target.middle.y - this.middle.y;

		this.xx = this.middle.x;
		this.yy = this.middle.y;

		// A target on the spawn point gives length 0, and so a zero heading; Live then retargets
		// because of that.
		this.length = (float) Math.sqrt((xVector * xVector)
				+ (yVector * yVector));
		if (length == 0)
			length = 0.0001f;

		this.xUnitVector = xVector / length;
		this.yUnitVector = yVector / length;

		rep = new Atom[1][1];
		rep[0][0] = new Atom(0f, 0f, 4);
		rep[0][0].sparkle = true;
	}

	public Entity getTarget() {
		return target;
	}

	@Override
	public void Live() {
		// When dead, the target's bookkeeping is released; any target but the originator is an
		// Enemy.
		if (!this.isAlive() && target != this.originator) {
			if (!target.isAlive())
				((Enemy) target).beingTargeted(-1);
			else
				((Enemy) this.target).releaseTarget();

		}
		tick++;

		// leave trail
		if (tick > 1) {
			this.world.addToResidue(new Atom(middle.x, middle.y, 7, 0f, 0f, 1000));
			tick = 0;
		}
		if (this.target == null || this.target == this.owner
				|| this.target.state == "Destroyed"
				|| (this.xUnitVector == 0 && this.yUnitVector == 0)) {
			// Taking the owner as target raised extraMissile by one, and leaving it lowers it
			// again, so each missile counts only while it holds the owner.
			if (this.target == this.owner)
				owner.extraMissile--;
			this.target = this.world.pickTarget(this.owner);
		}

		if (this.target == null) {
			this.target = this.owner;
			owner.extraMissile++;
		}

		if (this.target != null) {
			this.xVector = this.target.middle.x - middle.x;
			this.yVector = this.target.middle.y - middle.y;
		}

		length = (float) Math.sqrt((xVector * xVector) + (yVector * yVector));

		if (length == 0)
			length = 0.0001f;

		float xUnit = xVector / length;
		float yUnit = yVector / length;

		// Velocity is steered rather than set: moving at (2, 0) with the target straight toward
		// negative y gives (2, -0.5), and further calls keep turning it.
		xUnitVector += xUnit / 2;
		yUnitVector += yUnit / 2;

		// Each axis is clamped on its own, so diagonal speed can reach speed times the square root
		// of 2.
		if (xUnitVector > speed) {
			xUnitVector = speed;
		}

		if (yUnitVector > speed) {
			yUnitVector = speed;
		}

		if (xUnitVector < -speed) {
			xUnitVector = -speed;
		}

		if (yUnitVector < -speed) {
			yUnitVector = -speed;
		}

		// chase target
		xx += xUnitVector;
		yy += yUnitVector;

		middle.setLocation(xx, yy);

	}
}
