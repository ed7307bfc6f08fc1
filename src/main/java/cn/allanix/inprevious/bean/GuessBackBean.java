package cn.allanix.inprevious.bean;

/**
 * The answer to a guess at someone's quiz (cai.do): whether every answer was right.
 */
public class GuessBackBean {
    private boolean answer;

    public boolean isAnswer() {
        return answer;
    }
}
