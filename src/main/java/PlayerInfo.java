public final class PlayerInfo extends Player {
    public int index;

    public PlayerInfo()  {
       this.index = 0;
    }
 }
