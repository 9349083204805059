package ads

/** What an ad manager's attach() is given. Nothing of it is called. */
class AdAvailability
