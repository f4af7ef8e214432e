/*
 * Integer and string helpers, with one shared Random that is seeded once from the clock when the
 * class loads.
 */
import java.util.Random;

public final class MathUtil {

	private static Random random;

	static {
		random = new Random(System.currentTimeMillis());
	}

	/**
	 * Groups digits in threes from the right with dots, trimming three digits at a time into tail.
	 * For example, 1234567 gives tail "567" and head "1234", then tail "234.567" and head "1", so
	 * the result is "1.234.567". A negative amount gets a leading minus.
	 */
	public static String formatMoney(long amount) {
		if (amount < 0) {
			return new StringBuffer().append("-").append(formatMoney(-amount)).toString();
		}
		String tail = "";
		String head = new StringBuffer().append("").append(amount).toString();
		while (head.length() > 3) {
			if (tail.length() == 0) {
				tail = head.substring(head.length() - 3, head.length());
			} else {
				tail = new StringBuffer().append(head.substring(head.length()
						- 3, head.length())).append(".").append(tail)
						.toString();
			}
			head = head.substring(0, head.length() - 3);
		}
		if (tail.length() == 0) {
			return head;
		}
		return new StringBuffer().append(head).append(".").append(tail)
				.toString();
	}

	public static int abs(int value) {
		if (value > 0) {
			return value;
		}
		return -value;
	}

	public static int max(int a, int b) {
		if (a > b) {
			return a;
		}
		return b;
	}

	public static int min(int a, int b) {
		if (a > b) {
			return b;
		}
		return a;
	}

	/**
	 * The result is the absolute random value modulo bound, so it normally lies in 0 to bound-1. A
	 * bound of zero throws ArithmeticException.
	 */
	public static int nextRandom(int bound) {
		return abs(random.nextInt()) % bound;
	}

	/**
	 * Keeps at most length characters and returns the input itself when it is already short
	 * enough.
	 */
	public static String truncate(String input, int length) {
		if (input.length() <= length) {
			return input;
		}
		return input.substring(0, length);
	}
}
