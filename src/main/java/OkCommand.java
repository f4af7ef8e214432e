/**
 * Menu command that sends the owner grid's selected option to the chess screen as a promotion
 * choice, then clears the overlay.
 */
final class OkCommand extends MenuCommand {
    private final OptionGrid owner;

    OkCommand(OptionGrid owner, String caption) {
       super(caption);
       this.owner = owner;
    }

    public final void execute() {
       ChessScreen.getInstance().sendPromotionChoice((byte)OptionGrid.getSelected(this.owner));
       Screen.clearOverlay();
    }
 }
