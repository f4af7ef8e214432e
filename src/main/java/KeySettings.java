import java.io.IOException;

import javax.microedition.lcdui.Canvas;

public final class KeySettings {
   /**
    * Created on the first getInstance call; the check is not synchronized.
    */
   private static KeySettings instance = null;
   /**
    * Defaults used when no saved copy with format 4 exists.
    */
   public int[] keyCodes = new int[]{-1, Canvas.KEY_NUM3, -3, -4, -2, -5};

   public static KeySettings getInstance() {
      return instance == null ? (instance = new KeySettings()) : instance;
   }

   private void load() {
      try {
         // Only load stored key codes written by the matching save format
         if (RecordStorage.readInt("ksv") != 4) {
            return;
         }

         // Six keys, matching the six defaults; a read error partway through keeps the codes read
         // so far and defaults for the rest.
         for(int i = 0; i < 6; ++i) {
            this.keyCodes[i] = RecordStorage.readInt("trk" + i);
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   private KeySettings() {
      this.load();
   }

   public final void save() {
      try {
         // Writes the format marker first so load accepts the key codes that follow.
         RecordStorage.writeInt("ksv", 4);

         // Indexes 0 to 5 go to records trk0 to trk5, the names load reads.
         for(int i = 0; i < 6; ++i) {
            RecordStorage.writeInt("trk" + i, this.keyCodes[i]);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
