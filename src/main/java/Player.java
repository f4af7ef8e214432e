/**
 * Seat and account state for one user. setName, setScore and setMoney each store a value and then
 * refresh the derived fields: the truncated name, the level progress and the formatted money
 * texts. For this reason, changes should go through those setters.
 */
public class Player {
   public String name;
   public String truncatedName;
   public int id;
   private int score;
   private int roundScore;
   public short avatarId;
   public boolean ready;
   private long money;
   public byte status;
   public LevelProgress progress = new LevelProgress();
   public ProfileData profile;
   public String moneyText;
   public String winText;

   public final void setName(String newName) {
      this.name = newName;
      // Display name is cut to 7 characters by MathUtil.truncate.
      this.truncatedName = MathUtil.truncate(newName, 7);
   }

   public final void setScore(int newScore) {
      this.score = newScore;
      int level = 1;
      int remaining;

      // level n needs n * 100 points on top of the previous level
      while(true) {
         remaining = newScore;
         int rest = newScore - level * 100;
         if (rest < 0) {
            break;
         }

         ++level;
         newScore = rest;
      }

      // Example: a score of 250 subtracts 100 for level 1, leaving 150, and then subtracting 200
      // would go negative, so the level is 2, the threshold 200 and the percent 150*100/200 = 75.
      // A negative score stops at level 1 with a negative percent.
      this.progress.level = level;
      this.progress.threshold = level * 100;
      this.progress.percent = remaining * 100 / this.progress.threshold;
   }

   public final int getScore() {
      return this.score;
   }

   public final void setRoundScore(int newRoundScore) {
      this.roundScore = newRoundScore;
   }

   public String toString() {
      return this.name;
   }

   public final void setMoney(long newMoney) {
      this.money = newMoney;
      String moneyString = MathUtil.formatMoney(this.money);
        this.moneyText = new StringBuffer().append(moneyString).append("$").toString();
        this.winText = new StringBuffer().append(moneyString).append("win").toString();
   }

   public final void addMoney(long amount) {
      // Goes through setMoney so that moneyText and winText stay in step with the new total.
      this.setMoney(this.money + amount);
   }

   public final long getMoney() {
      return this.money;
   }
}
