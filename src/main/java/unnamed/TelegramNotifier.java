/*
 * Sends text to a chat through the Telegram Bot API. It builds a sendMessage URL from three config
 * values and hands it to UrlPinger on an asynchronous Bukkit task. A single lazily created
 * instance is shared through getInstance, and the config is read only when that instance is built.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TelegramNotifier
{
  private String authKey;

  private String chatId;

  private String url;

  private static TelegramNotifier instance;

  private biz.lordavan.RhinoVaro plugin = biz.lordavan.RhinoVaro.instance;

  TelegramNotifier()
  {
    this.authKey = this.plugin.getConfig().getString("Telegram.Auth-Key");
    this.chatId = this.plugin.getConfig().getString("Telegram.chatID");
    this.url = this.plugin.getConfig().getString("Telegram.url");
  }

  public void sendMessage(String message)
  {
    // '#' is removed and umlauts are spelled out before the text is URL-encoded.
    String escapedMessage =
        message
            .replaceAll("#", "")
            .replaceAll("ä", "ae")
            .replaceAll("ü", "ue")
            .replaceAll("ö", "oe");
    StringBuilder builder = new StringBuilder();

    // Builds url/bot<key>/sendMessage?chat_id=<id>&text=<text>, where only the text is
    // URL-encoded.
    builder.append(this.url + "/bot");
    builder.append(this.authKey);
    builder.append("/sendMessage?chat_id=");
    builder.append(this.chatId);
    builder.append("&text=");
    try {
      builder.append(URLEncoder.encode(escapedMessage, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      // Every Java platform supports UTF-8, so this branch is not expected to run.
      throw new IllegalStateException(e);
    }

    new UrlPinger(this, builder).runTaskAsynchronously(this.plugin);
  }

  public static TelegramNotifier getInstance()
  {
    if (instance == null) instance = new TelegramNotifier();
    return instance;
  }
}
