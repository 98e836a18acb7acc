/*
 * Keeps the stored IndustryTrend rows in step with lists from callers through one mapper. insert
 * only adds rows and never removes any, while update leaves exactly the given list stored.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.IndustryTrend;
import com.dranovia.mapper.IndustryTrendMapper;
import com.dranovia.service.IndustryTrendService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class IndustryTrendServiceImpl implements IndustryTrendService {

    @Autowired
    private IndustryTrendMapper industryTrendMapper;

    /**
     * Unlike update, this passes an empty list straight to insertList and runs outside a declared
     * transaction.
     */
    @Override
    public int insert(List<IndustryTrend> list) {
        // Appends; no existing rows are removed.
        return industryTrendMapper.insertList(list);
    }

    @Override
    @Transactional
    public int update(List<IndustryTrend> list) {
        if (list.isEmpty()) {
            return 0;
        }
        // Everything is deleted before the insert; rows omitted from the list do not survive.
        industryTrendMapper.deleteAll();
        return industryTrendMapper.insertList(list);
    }

    @Override
    public List<IndustryTrend> queryAll() {
        return industryTrendMapper.queryAll();
    }
}
