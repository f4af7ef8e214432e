/**
 * Player subtype that adds a timeLeft counter, which starts at zero.
 */
public final class PlayerInfo extends Player {
    public int timeLeft;

    public PlayerInfo()  {
       this.timeLeft = 0;
    }
 }
