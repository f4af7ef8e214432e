/**
 * Hidden widget that, on activate, becomes visible and is added to Screen.tickables once, with no
 * duplicate entry if activated again.
 */
public abstract class ActivatableItem extends Widget
{
    public ActivatableItem()
    {
        visible = false;
    }

    public final void activate()
    {
        visible = true;
        if (!Screen.tickables.contains(this))
        {
            Screen.tickables.addElement(this);
        }
    }
}
