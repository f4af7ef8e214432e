/*
 * Action that asks the platform to place a phone call to the recharge plan's hint.
 */
import javax.microedition.io.ConnectionNotFoundException;

final class CallSupportAction implements Action {

   private final RechargePlan topUpInfo;


   CallSupportAction(RechargeScreen screen, RechargePlan topUpInfo) {
      this.topUpInfo = topUpInfo;
   }

   public final void execute() {
      try {
         // The URI is "tel:" plus the hint, so a hint of 123 gives tel:123; a
         // ConnectionNotFoundException is caught and nothing follows.
         MainController.midlet.platformRequest("tel:" + this.topUpInfo.hint);
      } catch (ConnectionNotFoundException e) {
      }

   }
}
