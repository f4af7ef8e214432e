import java.util.Vector;

/**
 * Plain data record of public fields; nothing checks their values.
 */
public final class RecordData
{
    public String name;
    public short level;
    public byte type;
    public String address;
    public String city;
    public String code;
    public boolean active;
    public String nickname;
    public String avatar;
    public Vector friends;
    public String status;
    public byte flags;
}
