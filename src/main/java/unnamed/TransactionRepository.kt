package unnamed

/** The transaction view model's repository; it holds nothing yet. */
class TransactionRepository
