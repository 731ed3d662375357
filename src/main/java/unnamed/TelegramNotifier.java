package unnamed;

public class TelegramNotifier
{
  private String authKey;

  private String chatId;

  private static TelegramNotifier instance;

  private biz.lordavan.RhinoVaro plugin = biz.lordavan.RhinoVaro.instance;

  /**
   * Credentials are read once, when the single instance is first created.
   */
  TelegramNotifier()
  {
    this.authKey = this.plugin.getConfig().getString("Telegram.Auth-Key");
    this.chatId = this.plugin.getConfig().getString("Telegram.chatID");
  }

  public void sendMessage(String message)
  {
    // '#' is removed because it would end the URL and start a fragment; the rest is not
    // URL-encoded.
    String escapedMessage =
        message
            .replaceAll("#", "")
            .replaceAll("ä", "ae")
            .replaceAll("ü", "ue")
            .replaceAll("ö", "oe");
    StringBuilder builder = new StringBuilder();

    builder.append("https://api.telegram.org/bot");
    builder.append(this.authKey);
    builder.append("/sendMessage?chat_id=");
    builder.append(this.chatId);
    builder.append("&text=");
    builder.append(escapedMessage);

    new TelegramTask(this, builder).runTaskAsynchronously(this.plugin);
  }

  public static TelegramNotifier getInstance()
  {
    if (instance == null) instance = new TelegramNotifier();
    return instance;
  }
}
