/*
 * Lists game results, one row per PlayerResult with avatar, name and outcome, money change and
 * level change. results must be set before paint, which recomputes height and y on every call so
 * the panel grows upward from just above the bottom bar. The OK action closes it.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ResultsPanel extends OverlayPanel {

    public Vector results;

    public ResultsPanel() {
        cancelAction = new CloseResultsAction(this, "OK");
        // The height holds two 40 px rows plus padding; paint grows it for more results.
        height = 80 + 3 * GameColors.padding;
        width = Screen.screenWidth - 20;
        x = 11;
        y = Screen.screenHeight - (height + GameColors.barHeight) - GameColors.padding;
    }

    public final void paint(javax.microedition.lcdui.Graphics g) {
        // At least two rows are reserved. Example: padding 5 with 3 results gives 3 * 45 + 5 =
        // 140; with 0 to 2 results it gives 95, matching the constructor's 80 + 15.
        height = MathUtil.max(2, results.size()) * (40 + GameColors.padding) + GameColors.padding;
        y = Screen.screenHeight - (height + GameColors.barHeight) - GameColors.padding;
        BaseScreen.drawPanel(g, x, y, width, height);
        int yPos = y + GameColors.padding;
        for (int i = 0; i < results.size(); i++) {
            PlayerResult entry;
            Image avatar = Icons.getAvatar((entry = (PlayerResult) results.elementAt(i)).avatarId).image;
            if (avatar != null) {
                g.drawImage(avatar, x + 1, yPos, 0);
            }
            String name = entry.label;
            // Outcomes 0, -1 and 1 add a suffix; any other value leaves the label bare.
            if (entry.outcome == 0) {
                name = name + ": Hòa";
            } else if (entry.outcome == -1) {
                name = name + ": Thua";
            } else if (entry.outcome == 1) {
                name = name + ": Thắng";
            }
            Fonts.font.drawString(g, name, x + 40 + GameColors.padding, yPos, Graphics.TOP | Graphics.LEFT);
            String info = "Tiền:";
            String levelInfo;
            // When score and money are both unchanged, one fixed line replaces the level line and
            // the money line keeps only its label.
            if (entry.scoreChange == 0 && entry.moneyChange == 0) {
                levelInfo = "Tiền, cấp không đổi";
            } else {
                levelInfo = "Cấp:";
                // Non-negative changes get a plus sign; negative ones carry their own minus.
                // Example: 5 gives Cấp:+5%.
                if (entry.levelChange >= 0) {
                    levelInfo = levelInfo + "+" + entry.levelChange;
                } else {
                    levelInfo = levelInfo + entry.levelChange;
                }
                levelInfo = levelInfo + "%";
                if (entry.moneyChange >= 0) {
                    info = info + "+" + MathUtil.formatMoney((long) entry.moneyChange);
                } else {
                    info = info + MathUtil.formatMoney((long) entry.moneyChange);
                }
                info = info + "win.";
            }
            Fonts.smallFont.drawString(g, info, x + 40 + GameColors.padding, yPos + Fonts.font.getHeight() + 1, Graphics.TOP | Graphics.LEFT);
            Fonts.font.drawString(g, levelInfo, x + 40 + GameColors.padding, yPos + (Fonts.font.getHeight() << 1) + 1, Graphics.TOP | Graphics.LEFT);
            yPos += 40 + GameColors.padding;
            // The separator goes only between rows, not after the last.
            if (i < results.size() - 1) {
                g.setColor(GameColors.separatorColor);
                g.drawLine(x + 2, yPos + 1, x + width - 4, yPos + 1);
            }
        }
    }
}
