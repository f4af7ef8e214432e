/**
 * Mutable wrapper holding one int value that callers update in place.
 */
public final class IntBox
{
	public int value;

	public IntBox(int id, int value)
	{
		this.value = value;
	}
}
