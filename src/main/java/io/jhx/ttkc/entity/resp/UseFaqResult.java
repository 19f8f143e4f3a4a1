/*
 * Holds two public lists of UseFaq entries, named types and useFaqs.
 */
package io.jhx.ttkc.entity.resp;

import io.jhx.ttkc.entity.GsonObj;
import io.jhx.ttkc.entity.UseFaq;

import java.util.List;

public class UseFaqResult extends GsonObj<UseFaqResult> {
    public List<UseFaq> types;
    public List<UseFaq> useFaqs;
}
