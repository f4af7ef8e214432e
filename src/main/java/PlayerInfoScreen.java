/*
 * Draws a centered panel with a player's avatar and six text lines: name, money, level with
 * percent, wins, losses and quits. The fields are plain strings the caller sets before painting.
 * avatarId is static, so the last value written applies to whichever panel paints next;
 * PlayerListScreen.onSelect writes it. The click action sends a friend request for userId, and the
 * left action is the shared cancel command.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerInfoScreen extends OverlayPanel {
    public String level;
    public String percent;
    public String wins;
    public String losses;
    public String quits;
    public String name;
    public String money;
    public static short avatarId;
    public int userId;

    public PlayerInfoScreen() {
       this.clickAction = new MenuItemAction(this, "Thêm bạn", new PlayerInfoAddFriendAction(this));
       this.leftAction = MainController.cancelCommand;
       // Height fits six text rows of barHeight, padding above and below, and a 40-pixel band for
       // the avatar. With barHeight 20 and padding 2 this gives 120 + 4 + 40 = 164.
       this.height = 6 * GameColors.barHeight + 2 * GameColors.padding + 40;
       this.width = Screen.screenWidth - 2 * GameColors.margin;
       this.x = GameColors.margin;
       // Centers the panel vertically on Screen.centerY; the width leaves the margin on both
       // sides.
       this.y = Screen.centerY - (this.height >> 1);
    }

    public final void paint(Graphics g) {
       ImageUtils.drawBorder(g, GameColors.panelTopColor, GameColors.panelBottomColor, this.x, this.y, this.width, this.height, false);
       g.setColor(GameColors.colorWhite);
       g.drawRoundRect(this.x, this.y, this.width, this.height, GameColors.radius, GameColors.radius);
       Image avatar = Icons.getAvatar(avatarId).image;
       int textTop = this.y;
       // A missing avatar image is skipped, but the text still starts 40 pixels down.
       if (avatar != null) {
          g.drawImage(avatar, Screen.centerX, this.y + GameColors.padding, Graphics.TOP | Graphics.HCENTER);
       }

       textTop += 40;
       int lineY = textTop;
       // The name line uses textTop and later lines use lineY; both start at the same value.
       Fonts.font.drawString(g, "Tên: " + this.name, this.x + GameColors.padding, textTop + GameColors.padding, Graphics.TOP | Graphics.LEFT);
       lineY += GameColors.barHeight;
       Fonts.font.drawString(g, "Tiền: " + this.money + "win", this.x + GameColors.padding, lineY + GameColors.padding, Graphics.TOP | Graphics.LEFT);
       lineY += GameColors.barHeight;
       // Level and percent are shown as level+percent%, for example 5+40%.
       Fonts.font.drawString(g, "Cấp độ:  " + this.level + "+" + this.percent + "%", this.x + GameColors.padding, lineY + GameColors.padding, Graphics.TOP | Graphics.LEFT);
       lineY += GameColors.barHeight;
       Fonts.font.drawString(g, "Thắng:  " + this.wins, this.x + GameColors.padding, lineY + GameColors.padding, Graphics.TOP | Graphics.LEFT);
       lineY += GameColors.barHeight;
       Fonts.font.drawString(g, "Thua:  " + this.losses, this.x + GameColors.padding, lineY + GameColors.padding, Graphics.TOP | Graphics.LEFT);
       lineY += GameColors.barHeight;
       Fonts.font.drawString(g, "Bỏ cuộc:  " + this.quits, this.x + GameColors.padding, lineY + GameColors.padding, Graphics.TOP | Graphics.LEFT);
    }
 }
