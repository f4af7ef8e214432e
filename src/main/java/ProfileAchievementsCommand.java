/**
 * Menu command that shows the please-wait notice, then requests achievements for the game id fixed
 * at construction; the form argument is not kept.
 */
final class ProfileAchievementsCommand extends MenuCommand {

        private final byte gameId;

        ProfileAchievementsCommand(final PersonalInfoForm form, final String s, final byte gameId) {
                super(s);
                this.gameId = gameId;
        }

        public final void execute() {
                MainController.showPleaseWait();
                RequestSender.getInstance().requestAchievements(this.gameId);
        }
}
