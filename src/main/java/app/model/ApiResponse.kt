package app.model

/**
 * A message the app's socket receives, read with Gson by SocketMessageListener, which only logs
 * it; no field of it is read anywhere.
 */
class ApiResponse
