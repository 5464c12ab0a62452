package model

/**
 * One row of the FAQ list: a question with its answer paragraphs. A section title is an item
 * with isTitle set and no answers; it sits before the questions under it.
 */
data class FaqItem(
    val answers: ArrayList<String>,
    val question: String,
    val isTitle: Boolean
)
