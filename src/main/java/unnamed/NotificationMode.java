/*
 * Choices for sending notifications through Telegram or turning them off.
 */
package unnamed;

enum NotificationMode {
    TELEGRAM, DISABLED
}
