package unnamed;

import com.mojang.authlib.GameProfile;

import java.net.SocketAddress;

public class ServerLoginHandler extends PlayerList
{
  private CompoundTag hostPlayerData;
  private static final String SPARE_STRING;
  private static final String REJECT_MESSAGE;
  static {
    String[] decoded = new String[2];
    for (int step = 0; step < 2; step++)
    {
      char[] chars = "".toCharArray();
      for (int index = 0; chars.length > index; index++)
      {
        switch (index % 5)
        {
        case 0: 
          chars[index] = ((char)(chars[index] ^ '['));
          break;
        case 1: 
          chars[index] = ((char)(chars[index] ^ '"'));
          break;
        case 2: 
          chars[index] = ((char)(chars[index] ^ 's'));
          break;
        case 3: 
          chars[index] = ((char)(chars[index] ^ '\b'));
          break;
        default: 
          chars[index] = ((char)(chars[index] ^ 'I'));
        }
      }
      decoded[step] = new String(chars).intern();
    }
    REJECT_MESSAGE = decoded[0];
    SPARE_STRING = decoded[1];
  }
  
  public ServerLoginHandler(LocalServer server)
  {
    super(server);
    setViewDistance(10);
  }
  
  @Override
  protected void savePlayerData(Vehicle player)
  {
    if (player.getName().equals(getLocalServer().getOwnerName()))
    {
      this.hostPlayerData = new CompoundTag();
      player.writeToNBT(this.hostPlayerData);
    }
    super.savePlayerData(player);
  }
  
  @Override
  public String getLoginError(SocketAddress address, GameProfile profile)
  {
    return (profile.getName().equalsIgnoreCase(getLocalServer().getOwnerName())) && (getPlayerByName(profile.getName()) != null) ? REJECT_MESSAGE : super.getLoginError(address, profile);
  }
  
  public LocalServer getLocalServer() {
    return (LocalServer)super.getServer();
  }
  
  @Override
  public CompoundTag getHostPlayerData() {
    return this.hostPlayerData;
  }
  
  @Override
  public GameServer getServer() {
    return getLocalServer();
  }
}
