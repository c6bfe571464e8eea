package app.event

/**
 * Posted on the event bus after a login or a logout.
 */
class LoginSuccessEvent
