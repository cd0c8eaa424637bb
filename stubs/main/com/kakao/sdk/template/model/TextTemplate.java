// Stand-in for the Kakao SDK v2 template module (com.kakao.sdk:v2-template; not served): a text
// message with a link and a button title.
package com.kakao.sdk.template.model;

import java.util.List;

public class TextTemplate {
    private final String text;
    private final Link link;
    private final List<?> buttons;
    private final String buttonTitle;

    public TextTemplate(String text, Link link, List<?> buttons, String buttonTitle) {
        this.text = text;
        this.link = link;
        this.buttons = buttons;
        this.buttonTitle = buttonTitle;
    }

    public String getText() {
        return text;
    }

    public Link getLink() {
        return link;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }
}
