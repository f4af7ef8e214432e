/**
 * A player's level, filled in by Player.setScore: threshold is the points the level needs and
 * percent how far the score has got toward it.
 */
public final class LevelProgress {
   public int level;
   public int threshold;
   /**
    * Nothing here bounds these values; they hold whatever Player.setScore stores.
    */
   public int percent;
}
