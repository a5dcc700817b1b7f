/*
 * Serializable wrapper around a list of QuestionListBO; with no Gson annotation, the JSON key must
 * be "list".
 */
package com.mideno.deliprint.deliprint.data;

import java.io.Serializable;
import java.util.List;

public class QuestionList implements Serializable {
    public List<QuestionListBO> list;
}
