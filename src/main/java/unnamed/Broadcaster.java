/*
 * Sends a message through the channel named by the Broadcasting.type config entry; only TELEGRAM
 * is routed, other modes send nothing.
 */
package unnamed;

import biz.lordavan.RhinoVaro;

public class Broadcaster {

	public static void broadcast(String message) {

		NotificationMode broadcastType = NotificationMode
				.valueOf(RhinoVaro.instance.getConfig().getString("Broadcasting.type"));

		switch (broadcastType) {
		case TELEGRAM:
			TelegramNotifier.getInstance().sendMessage(message);
			break;
		}
	}

}
