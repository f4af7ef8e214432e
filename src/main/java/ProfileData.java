/*
 * Plain data holder for a user's profile, including password-change fields and an untyped Vector
 * of assets, with no behaviour.
 */
import java.util.Vector;

public final class ProfileData
{
    public String name;
    public short birthYear;
    public byte gender;
    public String idNumber;
    public String homeAddress;
    public String statusText;
    public boolean changingPassword;
    public String oldPassword;
    public String newPassword;
    public Vector assets;
    public String phone;
    public byte provinceCode;
}
