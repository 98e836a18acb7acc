/*
 * Declares list insert, list update and a read with no parameters for IndustryTrend records.
 */
package com.dranovia.service;

import com.dranovia.domain.IndustryTrend;

import java.util.List;

public interface IndustryTrendService {
    int insert(List<IndustryTrend> list);
    int update(List<IndustryTrend> list);
    List<IndustryTrend> queryAll();
}
