package cn.allanix.inprevious.bean;

/**
 * The answer envelope read only for its ok flag; the same JSON as ActionSummarizeSuccess.
 */
public class SuccessBean extends ActionSummarizeSuccess {
}
