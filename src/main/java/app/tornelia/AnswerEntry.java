package app.tornelia;

/**
 * Data holder describing a quiz answer.
 */
public class AnswerEntry {
	/**
	 * The text drawn inside the QuizAnswerBox.
	 */
	public String text;
	public int value;

	public AnswerEntry(String text, int value) {
		this.text = text;
		this.value = value;
	}
}
