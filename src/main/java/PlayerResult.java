/**
 * One player's result after a game, with public fields and no behaviour.
 */
public final class PlayerResult {

    public String label;
    public byte outcome;
    public int playerId;
    public int scoreChange;
    public int moneyChange;
    public int levelChange;
    /**
     * A short, matching the short that requestAvatar and sendBuyAvatar take.
     */
    public short avatarId;
}
