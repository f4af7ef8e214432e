final class CloseMenuCommand extends MenuCommand {

        /**
         * This is the popup that this item hides, and it is fixed at construction.
         */
        private final PopupMenu menu;

        CloseMenuCommand(final PopupMenu view, final String s) {
                super(s);
                this.menu = view;
        }

        /**
         * Clears the visible flag on the popup menu.
         */
        public final void execute() {
                this.menu.visible = false;
        }
}
