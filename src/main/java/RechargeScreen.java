/*
 * Screen listing top-up plans as 20-pixel rows, each a coin icon and title, with a selection the
 * user moves by key states or taps and then executes. setPlans must run before painting or input,
 * since every path reads plans; it resets selection and scrolling and sets offsetY, the largest
 * scroll offset. Key moves and drags update the inherited targetY and scrollY. executeSelected
 * dispatches on the plan's kind to send an SMS, open an input dialog or form, send a server
 * request or offer a support call.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class RechargeScreen extends BaseScreen
{
    private Vector plans;
    private int selectedIndex;
    private boolean dragging;
    private int dragY;

    public RechargeScreen()
    {
        setTitle("Q.Lý win", false);
        leftCommand = MainController.giftWinCommand;
        middleCommand = new RechargeTopUpCommand(this, "Nạp");
        rightCommand = new RechargeCloseCommand(this, "Đóng");
    }

    protected final void executeSelected()
    {
        RechargePlan entry = (RechargePlan) plans.elementAt(selectedIndex);
        // kind picks the payment path; values 0 to 4 are handled and any other value shows an
        // unsupported-method alert.
        switch (entry.kind)
        {
            case 0:
                {
                    MainController.showNotice("Đang gửi tin nạp tiền..");
                    // The SMS body is the plan text followed by the user's name, sent to
                    // the hint number.
                    RequestSender.sendSmsAsync(new StringBuffer().append(entry.text).append(MainController.user.name).toString(), new StringBuffer().append("sms://").append(entry.hint).toString(), new TopUpConfirmAction(this, entry), new TopUpErrorAction(this));
                    return;
                }
            case 1:
                MainController.showInputDialog(entry.title, new SendTopUpButton(this, "OK", entry), MainController.cancelCommand, 0);
                return;
            case 2:
                MainController.showTopUpForm(entry.title, entry.text, entry.hint, new SendTopUpAction(this, entry), 0, 0);
                return;
            case 3:
                {
                    // text holds "<target>|<message prefix>"
                    String target = entry.text.substring(0, entry.text.indexOf("|"));
                    String body = entry.text.substring(entry.text.indexOf("|") + 1);
                    // hint must hold a decimal integer, or parseInt throws NumberFormatException.
                    RequestSender.sendTopUpRequest(target, new StringBuffer().append(body).append(MainController.user.name).toString(), Integer.parseInt(entry.hint), "Nạp tiền thất bại");
                    return;
                }
            case 4:
                {
                    CallSupportAction callSupport = new CallSupportAction(this, entry);
                    // The OK button runs CallSupportAction for this plan.
                    MainController.showDialog(entry.text, new ActionButton(this, "OK", callSupport), null, MainController.cancelCommand);
                    return;
                }
            default:
                MainController.showOkAlert("Không hỗ trợ phương thức này.");
                return;
        }
    }

    protected final void paintContent(Graphics graphics)
    {
        // The origin moves below the top bar, the clip keeps drawing between the two bars, and the
        // second translate applies the horizontal slide and the vertical scroll.
        graphics.translate(0, GameColors.barHeight);
        graphics.setClip(0, 0, Screen.screenWidth, Screen.screenHeight - (GameColors.barHeight << 1));
        graphics.translate(slideX, -scrollY);
        int y = 0;
        int width = Icons.coin.getWidth();
        int size = plans.size();
        for (int index = 0; index < size; index++)
        {
            if (index == selectedIndex)
            {
                ImageUtils.drawBorder(graphics, GameColors.colorBrightRed, GameColors.colorLightGray, GameColors.margin, y, Screen.screenWidth - (GameColors.margin << 1), 20, false);
                graphics.setColor(GameColors.colorLightRed);
                graphics.drawRoundRect(GameColors.margin, y, Screen.screenWidth - (GameColors.margin << 1), 20, GameColors.radius, GameColors.radius);
            }
            RechargePlan entry = (RechargePlan) plans.elementAt(index);
            graphics.drawImage(Icons.coin, GameColors.margin << 1, y + 2, 0);
            Fonts.smallFont.drawString(graphics, entry.title, width + 1 + (GameColors.margin << 1), y + 4, Graphics.TOP | Graphics.LEFT);
            y += 20;
        }
    }

    public final void processKeys()
    {
        int changed = 0;
        if (Screen.keyPressedState[8])
        {
            // The state is cleared so that one press moves the selection by one row.
            Screen.keyPressedState[8] = false;
            selectedIndex++;
            if (selectedIndex == plans.size())
            {
                selectedIndex = 0;
            }
            changed = 1;
        }
        else if (Screen.keyPressedState[2])
        {
            Screen.keyPressedState[2] = false;
            selectedIndex--;
            if (selectedIndex < 0)
            {
                selectedIndex = plans.size() - 1;
            }
            changed = 1;
        }
        if (changed != 0)
        {
            // Scrolls so the selected row's bottom meets the bottom of the visible area. Example:
            // with margin m, a visible height of 280 and selectedIndex 14, targetY = m + 300 - 280
            // = m + 20.
            targetY = GameColors.margin + (selectedIndex + 1) * 20 - (Screen.screenHeight - (GameColors.barHeight << 1));
            if (targetY < 0)
            {
                targetY = 0;
            }
            // Past the end of the list, targetY becomes offsetY plus the margin.
            if (targetY > offsetY)
            {
                targetY = offsetY + GameColors.margin;
            }
        }
        super.processKeys();
    }

    public final void setPlans(Vector plans)
    {
        this.plans = plans;
        selectedIndex = 0;
        targetY = 0;
        scrollY = 0;
        // offsetY is the list height minus the visible height. Example: 20 plans with a visible
        // height of 280 give 400 - 280 = 120; a list that fits gives 0.
        offsetY = plans.size() * 20 - (Screen.screenHeight - 2 * GameColors.barHeight);
        if (offsetY < 0)
        {
            offsetY = 0;
        }
    }

    public final void pointerPressed(int x, int y)
    {
        if (y < Screen.screenHeight - bottomBarImage.getHeight() && y > GameColors.barHeight)
        {
            // The tap is mapped to a row through the scroll offset. Example: y 65, scrollY 40 and
            // bar 20 give (65 + 40 - 20) / 20 = 4; taps past the last row change nothing.
            int index = (y + scrollY - GameColors.barHeight) / 20;
            if (index < plans.size())
            {
                selectedIndex = index;
            }
            return;
        }
        super.pointerPressed(x, y);
    }

    public final void pointerReleased(int x, int y)
    {
        if (dragging)
        {
            dragging = false;
            // On drag end targetY is clamped to [0, offsetY].
            if (targetY > offsetY)
            {
                targetY = offsetY;
            }
            if (targetY < 0)
            {
                targetY = 0;
                return;
            }
        }
        else
        {
            if (y < Screen.screenHeight - bottomBarImage.getHeight() && y > GameColors.barHeight)
            {
                int index = (y + scrollY - GameColors.barHeight) / 20;
                // pointerPressed has already selected the row under the finger, so releasing on
                // that same row executes it, and releasing on another row does nothing.
                if (selectedIndex == index)
                {
                    executeSelected();
                }
                return;
            }
            super.pointerReleased(x, y);
        }
    }

    public final void pointerDragged(int x, int y)
    {
        if (!dragging)
        {
            // The first drag event only records the starting y.
            dragging = true;
            dragY = y;
        }
        // Content scrolls against the finger, and targetY follows scrollY. Example: moving from y
        // 200 to 180 raises scrollY by 20.
        targetY = scrollY += dragY - y;
        dragY = y;
    }
}
