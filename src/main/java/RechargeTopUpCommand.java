/**
 * Menu command that runs whichever entry is currently selected on the recharge screen.
 */
final class RechargeTopUpCommand extends MenuCommand {

   private final RechargeScreen target;


   RechargeTopUpCommand(RechargeScreen screen, String caption) {
      super(caption);
      this.target = screen;
   }

   public final void execute() {
      this.target.executeSelected();
   }
}
