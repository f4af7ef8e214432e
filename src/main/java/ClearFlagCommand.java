final class ClearFlagCommand extends MenuCommand {

        private final PopupMenu view;

        ClearFlagCommand(final PopupMenu view, final String s) {
                super(s);
                this.view = view;
        }

        /**
         * Clears the visible flag on the popup menu.
         */
        public final void execute() {
                this.view.visible = false;
        }
}
