/**
 * Static, mutable UI strings, so any screen can read them directly and assigning a field changes
 * the text everywhere it is read afterwards. msgCheck and msgCheckGiven hold the same text, and
 * each field is a separate slot that callers may read on its own.
 */
public final class ChessStrings extends AppStrings {

   public static String titleBlockGame = "X\u1ebfp g\u1ea1ch";
   public static String titleCaro = "Ca r\u00f4";
   public static String titleCoTuong = "C\u1edd T\u01b0\u1edbng";
   public static String msgLoseByTimeout = "B\u1ea1n thua do h\u1ebft gi\u1edd m\u00e0 ko \u0111\u00e1nh";
   public static String msgWinByTimeout = "B\u1ea1n th\u1eafng do \u0111\u1ed1i ph\u01b0\u01a1ng h\u1ebft gi\u1edd m\u00e0 ko \u0111\u00e1nh.";
   public static String msgDrawOffer = "\u0110\u1ed1i th\u1ee7 mu\u1ed1n xin h\u00f2a. b\u1ea1n \u0111\u1ed3ng \u00fd h\u00f2a kh\u00f4ng?";
   public static String msgCannotMove = "N\u01b0\u1edbc n\u00e0y kh\u00f4ng \u0111i \u0111\u01b0\u1ee3c";
   public static String msgCheck = "Chi\u1ebfu t\u01b0\u1edbng";
   public static String labelOfferDraw = "Xin h\u00f2a";
   public static String labelResign = "Xin thua";
   public static String labelLeaveGame = "Tho\u00e1t ngang";
   public static String msgYouMoveFirst = "B\u1ea1n \u0111\u00e1nh tr\u01b0\u1edbc.";
   public static String msgOpponentMovesFirst = "\u0110\u1ed1i th\u1ee7 \u0111\u00e1nh tr\u01b0\u1edbc.";
   public static String msgCannotPlay = "Kh\u00f4ng th\u1ec3 \u0111\u00e1nh";
   public static String msgCheckGiven = "Chi\u1ebfu t\u01b0\u1edbng";
   public static String msgOpponentLeft = "\u0110\u1ed1i th\u1ee7 tho\u00e1t ngang kh\u1ecfi b\u00e0n. B\u1ea1n gi\u00e0nh chi\u1ebfn th\u1eafng";
   public static String titleChess = "C\u1edd Vua";
}
