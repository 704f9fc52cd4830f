/*
 * Builds ready-made DynamicParameters sets for projectile kinds, each one a new container filled
 * with ParameterMetadata entries that pair a key, a ParameterType, a flag and a default value
 * written as text. Every getter allocates its container on every call and adds the entries in a
 * fixed order. Several presets reuse the same keys (Speed, Direction, Sections, PlaySoundEffect,
 * the blaster firing keys) with defaults that differ from set to set. Four sets take their first
 * entry from ProjectileParameters' direction helpers instead of building it here. getParameters
 * does not consult any of these presets; it asks the ProjectileType for its set.
 */
package app.projectile.parameters;

import app.battle.BoneAnchor;

import app.entity2.Directions;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.projectile.types.ProjectileType;

/**
 * Declared abstract and holding only static members, so it is never instantiated; callers reach
 * every getter through the class name.
 */
public abstract class ProjectileParameterPresets {

	/**
	 * Single-entry set: a Decimal "Frames" key whose default is the text "30", built with the
	 * third constructor flag set to true.
	 */
	public static DynamicParameters getFramesParameters() {
		// Frames Parameters ------------------------------------
		DynamicParameters framesParameters = new DynamicParameters();
		framesParameters.addParameter(new ParameterMetadata("Frames", ParameterType.Decimal, true, "30"));

		return framesParameters;
	}

	/**
	 * The shared direction entry from ProjectileParameters comes first, then the shooting keys.
	 * Defaults are text, so ShootRate "60" and Waves "10" reach their readers as strings under a
	 * Decimal type.
	 */
	public static DynamicParameters getShootParameters() {
		DynamicParameters shootParameters = new DynamicParameters();
		shootParameters.addParameter(ProjectileParameters.directionMetadataWithFlag(true));
		shootParameters.addParameter(
				new ParameterMetadata("Shoot", ParameterType.Boolean, false, "true"));
		shootParameters.addParameter(
				new ParameterMetadata("ShootRate", ParameterType.Decimal, false, "60"));
		shootParameters.addParameter(
				new ParameterMetadata("Waves", ParameterType.Decimal, false, "10"));
		// Uses the five-argument constructor with a trailing true. The default is the text form of
		// Directions.NO_TARGET_NEAR, so changing that constant changes this default without any
		// edit here.
		shootParameters.addParameter(new ParameterMetadata("VALUE_KEY_SHOOT_DIRECTION",
				ParameterType.Decimal, false, String.valueOf(Directions.NO_TARGET_NEAR), true));

		return shootParameters;
	}

	/**
	 * Each of the three entries gets suggestions looked up in SuggestionProvider by the same
	 * string as its own key, so a key and its lookup string have to be renamed together.
	 */
	public static DynamicParameters getSpearParameters() {
		DynamicParameters spearParameters = new DynamicParameters();
		// Only the direction entry has the third flag true; speed and type are built with false.
		ParameterMetadata dirMetadata = new ParameterMetadata("Spear_Direction", ParameterType.Integer, true, "0");
		dirMetadata.setSuggestions(SuggestionProvider.getSuggestions("Spear_Direction"));
		spearParameters.addParameter(dirMetadata);

		ParameterMetadata speedMetadata = new ParameterMetadata("Spear_Speed", ParameterType.Integer, false, "140");
		speedMetadata.setSuggestions(SuggestionProvider.getSuggestions("Spear_Speed"));
		spearParameters.addParameter(speedMetadata);

		ParameterMetadata typetMetadata = new ParameterMetadata("Spear_Type", ParameterType.Integer, false, "0");
		typetMetadata.setSuggestions(SuggestionProvider.getSuggestions("Spear_Type"));
		spearParameters.addParameter(typetMetadata);

		return spearParameters;
	}

	/**
	 * Lighter spear set: it keeps Spear_Direction but uses the generic "Speed" key, defaulting to
	 * 130 rather than Spear_Speed's 140. It has no Spear_Type and attaches no suggestions.
	 */
	public static DynamicParameters getBasicSpearParameters() {
		DynamicParameters basicSpearParameters = new DynamicParameters();
		basicSpearParameters.addParameter(new ParameterMetadata("Spear_Direction", ParameterType.Integer, true, "0"));
		basicSpearParameters.addParameter(new ParameterMetadata("Speed", ParameterType.Integer, false, "130"));

		return basicSpearParameters;
	}

	/**
	 * Speed and Sections use the five-argument form. Sections defaults to "2" here, while the bone
	 * preset uses "1" and getSectionsParameters uses "3", so the same key carries a different
	 * default in each set.
	 */
	public static DynamicParameters getMovingWallParameters() {
		DynamicParameters platformParameters = new DynamicParameters();
		platformParameters.addParameter(new ParameterMetadata("Speed", ParameterType.Decimal, true, "30", true));
		platformParameters.addParameter(new ParameterMetadata("Sections", ParameterType.Decimal, true, "2", true));
		platformParameters.addParameter(new ParameterMetadata("Bottom", ParameterType.Boolean, false, "true"));
		platformParameters.addParameter(new ParameterMetadata("FromLeft", ParameterType.Boolean, false, "false"));
		platformParameters.addParameter(new ParameterMetadata("VerticalMoving", ParameterType.Boolean, false, "false"));
		platformParameters
				.addParameter(new ParameterMetadata("refresh_when_hit", ParameterType.Boolean, false, "false"));

		return platformParameters;
	}

	/**
	 * Speed and Direction match getSpeedDirectionParameters in key and default, but are built here
	 * with the extra trailing true. PlatformSize has the fractional default "0.7".
	 */
	public static DynamicParameters getPlatformParameters() {
		DynamicParameters platformParameters = new DynamicParameters();
		platformParameters.addParameter(new ParameterMetadata("Speed", ParameterType.Decimal, true, "30", true));
		platformParameters.addParameter(new ParameterMetadata("Direction", ParameterType.Integer, true, "0", true));
		platformParameters.addParameter(new ParameterMetadata("PlatformSize", ParameterType.Decimal, false, "0.7", true));
		platformParameters.addParameter(new ParameterMetadata("PushPlayer", ParameterType.Boolean, false, "true"));

		return platformParameters;
	}

	/**
	 * Carries the same TurnBeforeAttack, Frames_Fire, Frames_fire_delay, PlaySoundEffect and
	 * VALUE_BLASTER_SCALE keys and defaults as getBlasterParameters. Unlike that set, it has no
	 * direction entry and adds VALUE_BLASTER_TYPE and VALUE_BLASTER_REVERSE_DIRECTION. The two
	 * sets are built separately, so a default changed in one is not picked up by the other.
	 */
	public static DynamicParameters getCircleBlasterParameters() {
		DynamicParameters circleBlasterParameters = new DynamicParameters();
		circleBlasterParameters.addParameter(
				new ParameterMetadata("VALUE_CIRCLE_BLASTER_WAVES", ParameterType.Integer, false, "36"));
		circleBlasterParameters.addParameter(new ParameterMetadata(
				"VALUE_CIRCLE_BLASTER_STARTING_DEGREE", ParameterType.Integer, false, "0"));
		circleBlasterParameters.addParameter(new ParameterMetadata(
				"VALUE_CIRCLE_BLASTER_DEGREE_CHANGE_RATE", ParameterType.Integer, false, "10"));
		circleBlasterParameters.addParameter(new ParameterMetadata(
				"VALUE_CIRCLE_BLASTER_DIRECTION_CLOCKWISE", ParameterType.Boolean, false, "true"));
		circleBlasterParameters.addParameter(
				new ParameterMetadata("VALUE_CIRCLE_BLASTER_SPAWN_RATE", ParameterType.Integer, false, "10"));
		circleBlasterParameters.addParameter(
				new ParameterMetadata("VALUE_CIRCLE_BLASTER_DISTANCE_FROM_CENTER", ParameterType.Integer, false, "65"));
		// The blaster firing entries start here, in the same order as in getBlasterParameters.
		circleBlasterParameters.addParameter(new ParameterMetadata("TurnBeforeAttack", ParameterType.Boolean, false, "true"));
		circleBlasterParameters.addParameter(new ParameterMetadata("Frames_Fire", ParameterType.Integer, false, "10"));
		circleBlasterParameters.addParameter(new ParameterMetadata("Frames_fire_delay", ParameterType.Decimal, false, "2"));
		circleBlasterParameters.addParameter(new ParameterMetadata("PlaySoundEffect", ParameterType.Boolean, false, "true"));
		circleBlasterParameters.addParameter(new ParameterMetadata("VALUE_BLASTER_TYPE", ParameterType.Integer, false, "0"));
		circleBlasterParameters.addParameter(new ParameterMetadata("VALUE_BLASTER_SCALE", ParameterType.Decimal, false, "1"));
		circleBlasterParameters.addParameter(new ParameterMetadata("VALUE_BLASTER_REVERSE_DIRECTION", ParameterType.Boolean, false, "false"));

		return circleBlasterParameters;
    }

	/**
	 * The direction entry comes first through directionMetadataWithFlag(true), as in the shoot,
	 * star and rotating sets.
	 */
	public static DynamicParameters getBlasterParameters() {

		DynamicParameters blasterParameters = new DynamicParameters();
		blasterParameters.addParameter(ProjectileParameters.directionMetadataWithFlag(true));
		blasterParameters.addParameter(new ParameterMetadata("TurnBeforeAttack", ParameterType.Boolean, false, "true"));
		blasterParameters
				.addParameter(new ParameterMetadata("Frames_Fire", ParameterType.Integer, false, "10"));
		blasterParameters
				.addParameter(new ParameterMetadata("Frames_fire_delay", ParameterType.Decimal, false, "2"));
		blasterParameters.addParameter(new ParameterMetadata("PlaySoundEffect", ParameterType.Boolean, false, "true"));
		blasterParameters
				.addParameter(new ParameterMetadata("VALUE_BLASTER_SCALE", ParameterType.Decimal, false, "1"));

		return blasterParameters;
	}

	/**
	 * Minimal movement set. getBombParameters begins with these same two keys and defaults, but
	 * builds them on its own rather than calling this method.
	 */
	public static DynamicParameters getSpeedDirectionParameters() {
		DynamicParameters speedDirectionParameters = new DynamicParameters();
		speedDirectionParameters.addParameter(new ParameterMetadata("Speed", ParameterType.Decimal, true, "30"));
		speedDirectionParameters.addParameter(new ParameterMetadata("Direction", ParameterType.Integer, true, "0"));

		return speedDirectionParameters;
	}

	/**
	 * Both bomb timing entries are Decimal, with defaults "2" and "1", and have the third flag
	 * true, unlike the two Boolean switches added before them.
	 */
	public static DynamicParameters getBombParameters() {
		DynamicParameters bombParameters = new DynamicParameters();
		bombParameters.addParameter(new ParameterMetadata("Speed", ParameterType.Decimal, true, "30"));
		bombParameters.addParameter(new ParameterMetadata("Direction", ParameterType.Integer, true, "0"));
		bombParameters.addParameter(new ParameterMetadata("VALUE_KEY_BOMB_SHOULD_TRIGGER_BY_BULLET",
				ParameterType.Boolean, false, "true"));
		bombParameters.addParameter(new ParameterMetadata("VALUE_KEY_BOMB_SHOULD_EXPLODE",
				ParameterType.Boolean, false, "true"));
		bombParameters.addParameter(new ParameterMetadata(
				"VALUE_KEY_BOMB_SHOULD_TRIGGER_IN_SECONDS", ParameterType.Decimal, true, "2"));
		bombParameters.addParameter(new ParameterMetadata("VALUE_KEY_BOMB_SHOULD_EXPLODE_IN_SECONDS",
				ParameterType.Decimal, true, "1"));

		return bombParameters;
	}

	/**
	 * StarWaves and StarSuperWaves are Integer, while the speeds and StarSmallDirectionChange
	 * (default "0.2") are Decimal. Only StarSpeed uses the five-argument constructor.
	 */
	public static DynamicParameters getStarParameters() {
		DynamicParameters starParameters = new DynamicParameters();
		starParameters.addParameter(ProjectileParameters.directionMetadataWithFlag(true));
		starParameters.addParameter(new ParameterMetadata("StarSpeed", ParameterType.Decimal, true, "350", true));
		starParameters
				.addParameter(new ParameterMetadata("StarExplodeYOffset", ParameterType.Decimal, false, "0"));
		starParameters.addParameter(new ParameterMetadata("StarWaves", ParameterType.Integer, true, "11"));

		starParameters
				.addParameter(new ParameterMetadata("StarSmallSpeed", ParameterType.Decimal, false, "230"));
		starParameters.addParameter(
				new ParameterMetadata("StarSmallDirectionChange", ParameterType.Decimal, false, "0.2"));

		starParameters.addParameter(new ParameterMetadata("StarSuper", ParameterType.Boolean, false, "false"));
		starParameters.addParameter(new ParameterMetadata("StarSuperWaves", ParameterType.Integer, false, "3"));

		return starParameters;
	}

	public static DynamicParameters getBoneParameters() {
		// Bone Parameters ------------------------------------
		DynamicParameters boneParameters = new DynamicParameters();
		// Bone_Direction is typed String and its default is String.valueOf(BoneAnchor.BOTTOM), so
		// anything reading it back gets that text rather than the BoneAnchor constant itself.
		boneParameters.addParameter(new ParameterMetadata("Bone_Direction", ParameterType.String, true, String.valueOf(BoneAnchor.BOTTOM)));
		boneParameters.addParameter(new ParameterMetadata("Sections", ParameterType.Decimal, true, "1"));
		boneParameters.addParameter(new ParameterMetadata("warningFrames", ParameterType.Integer, true, "50"));
		boneParameters.addParameter(new ParameterMetadata("PlaySoundEffect", ParameterType.Boolean, false, "true"));
		boneParameters.addParameter(new ParameterMetadata("VALUE_KEY_STAY_FRAMES", ParameterType.Integer, false, "0"));

		return boneParameters;
	}

	/**
	 * Holds only the Bone_Direction entry, built with the same arguments as the first entry of
	 * getBoneParameters.
	 */
	public static DynamicParameters getBoneDirectionParameters() {
		// Bone Direction Parameters ------------------------------------
		DynamicParameters boneDirectionParameters = new DynamicParameters();
		boneDirectionParameters.addParameter(new ParameterMetadata("Bone_Direction", ParameterType.String, true, String.valueOf(BoneAnchor.BOTTOM)));

		return boneDirectionParameters;
	}

	/**
	 * Sections alone, with default "3", compared with "1" in the bone set and "2" in the
	 * moving-wall set.
	 */
	public static DynamicParameters getSectionsParameters() {
		// Sections Parameters ------------------------------------
		DynamicParameters sectionsParameters = new DynamicParameters();
		sectionsParameters.addParameter(new ParameterMetadata("Sections", ParameterType.Decimal, true, "3"));

		return sectionsParameters;
	}

	/**
	 * After the shared direction entry come RotateRight (Boolean, "true") and two Decimal entries,
	 * RotationSpeed "30" and StartAngle "0".
	 */
	public static DynamicParameters getRotatingParameters() {
		DynamicParameters rotatingParameters = new DynamicParameters();

		rotatingParameters.addParameter(ProjectileParameters.directionMetadataWithFlag(true));

		rotatingParameters.addParameter(new ParameterMetadata("RotateRight", ParameterType.Boolean, false, "true"));

		rotatingParameters.addParameter(new ParameterMetadata("RotationSpeed", ParameterType.Decimal, false, "30"));
		rotatingParameters.addParameter(new ParameterMetadata("StartAngle", ParameterType.Decimal, false, "0"));

		return rotatingParameters;
	}

	public static DynamicParameters getLightningStrikeParameters() {
		DynamicParameters lightningStrikeParameters = new DynamicParameters();

		// Unlike the sets that call directionMetadataWithFlag(true), this one calls
		// directionMetadata() with no argument.
		lightningStrikeParameters.addParameter(ProjectileParameters.directionMetadata());

		// The lightning colour is String-typed, and its default "-1" is stored exactly as written.
		lightningStrikeParameters
				.addParameter(new ParameterMetadata("VALUE_KEY_LIGHTNING_COLOR", ParameterType.String, true, "-1"));

		// The warning and strike durations carry the third flag true. The between-warning and fade
		// durations, both "0.1", do not.
		lightningStrikeParameters.addParameter(
				new ParameterMetadata("VALUE_KEY_WARNING_SECONDS", ParameterType.Decimal, true, "1"));
		lightningStrikeParameters.addParameter(
				new ParameterMetadata("VALUE_KEY_STRIKE_DURATION_SECONDS", ParameterType.Decimal, true, "0.2"));
		lightningStrikeParameters.addParameter(
				new ParameterMetadata("VALUE_KEY_BETWEEN_WARNING_SECONDS", ParameterType.Decimal, false, "0.1"));
		lightningStrikeParameters
				.addParameter(new ParameterMetadata("VALUE_KEY_FADE_DURATION_SECONDS", ParameterType.Decimal, false, "0.1"));

		// String.valueOf on literals yields plain text: true becomes "true", and the Decimal shake
		// intensity 8 becomes "8", not "8.0", because the int overload is chosen.
		lightningStrikeParameters
				.addParameter(new ParameterMetadata("VALUE_KEY_EFFECT_SHAKE", ParameterType.Boolean, false, String.valueOf(true)));
		lightningStrikeParameters
				.addParameter(
						new ParameterMetadata("VALUE_KEY_EFFECT_SHAKE_INTENSITY",
								ParameterType.Decimal, false,
								String.valueOf(8)));
		lightningStrikeParameters
				.addParameter(new ParameterMetadata("PlaySoundEffect", ParameterType.Boolean, false, String.valueOf(true)));
		lightningStrikeParameters
				.addParameter(new ParameterMetadata("VALUE_KEY_SHOW_WARNING", ParameterType.Boolean, false, String.valueOf(true)));
		lightningStrikeParameters
				.addParameter(new ParameterMetadata("VALUE_KEY_DEBUG_SHOW_COLLISION", ParameterType.Boolean, false,
						String.valueOf(false)));
		lightningStrikeParameters
				.addParameter(
						new ParameterMetadata("VALUE_KEY_COLLISION_SCALING", ParameterType.Decimal, false, "1"));
		lightningStrikeParameters
				.addParameter(new ParameterMetadata("VALUE_KEY_EFFECT_PARTICLES", ParameterType.Boolean, false, String.valueOf(true)));
		// The particle colour default is given as a hex colour string, unlike the lightning colour
		// entry above.
		lightningStrikeParameters.addParameter(new ParameterMetadata("VALUE_KEY_PARTICLE_COLOR", ParameterType.String, false, "#ffffff"));
		// The particle settings come as base/random pairs for speed, size, life and fade, each
		// pair added back to back. Base values mix Decimal and Integer types, while every *_RANDOM
		// entry is Integer.
		lightningStrikeParameters.addParameter(
				new ParameterMetadata("VALUE_KEY_PARTICLE_DIRECTION_SPREAD", ParameterType.Integer, false, "30"));
		lightningStrikeParameters
				.addParameter(new ParameterMetadata("VALUE_KEY_PARTICLES_TO_CREATE", ParameterType.Integer, false, "100"));
		lightningStrikeParameters
				.addParameter(
						new ParameterMetadata("VALUE_KEY_PARTICLE_BASE_SPEED", ParameterType.Decimal, false, "5"));
		lightningStrikeParameters
				.addParameter(
						new ParameterMetadata("VALUE_KEY_PARTICLE_BASE_SPEED_RANDOM", ParameterType.Integer, false, "15"));
		lightningStrikeParameters
				.addParameter(new ParameterMetadata("VALUE_KEY_PARTICLE_BASE_SIZE", ParameterType.Decimal,
						false, String.valueOf(2)));
		lightningStrikeParameters
				.addParameter(
						new ParameterMetadata("VALUE_KEY_PARTICLE_BASE_SIZE_RANDOM", ParameterType.Integer,
								false, String.valueOf(3)));
		lightningStrikeParameters
				.addParameter(new ParameterMetadata("VALUE_KEY_PARTICLE_BASE_LIFE", ParameterType.Integer, false,
						String.valueOf(15)));
		lightningStrikeParameters
				.addParameter(
						new ParameterMetadata("VALUE_KEY_PARTICLE_BASE_LIFE_RANDOM", ParameterType.Integer,
								false, String.valueOf(50)));
		lightningStrikeParameters
				.addParameter(new ParameterMetadata("VALUE_KEY_PARTICLE_BASE_FADE", ParameterType.Integer, false,
						String.valueOf(15)));
		lightningStrikeParameters
				.addParameter(
						new ParameterMetadata("VALUE_KEY_PARTICLE_BASE_FADE_RANDOM", ParameterType.Integer,
								false, String.valueOf(20)));

		return lightningStrikeParameters;
	}

	/**
	 * Get the parameter set of a specific ProjectileType.
	 * 
	 * @param type The ProjectileType to get parameters for
	 * @return DynamicParameters of the type
	 */
	public static DynamicParameters getParameters(ProjectileType type) {
		// Delegates to the type's own getParameters, so the result depends on what the
		// ProjectileType returns and not on the presets above. A preset edited here reaches a type
		// only if that type builds its set from it.
		return type.getParameters();
	}
}
