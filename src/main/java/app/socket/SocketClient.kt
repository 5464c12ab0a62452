package app.socket

/**
 * The socket client a SocketMessageListener is made for. The listener only takes it as its owner;
 * nothing in the app calls anything on it.
 */
class SocketClient
