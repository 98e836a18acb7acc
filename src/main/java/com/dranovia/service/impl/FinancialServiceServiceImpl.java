/*
 * Spring service routing FinancialService lists to FinancialServiceMapper. insert and queryAll
 * call the mapper directly. update calls deleteAll and then insertList inside one transaction and
 * returns what insertList returns.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.FinancialService;
import com.dranovia.mapper.FinancialServiceMapper;
import com.dranovia.service.FinancialServiceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FinancialServiceServiceImpl implements FinancialServiceService {

    @Autowired
    private FinancialServiceMapper financialServiceMapper;

    @Override
    public int insert(List<FinancialService> list) {
        return financialServiceMapper.insertList(list);
    }

    @Override
    @Transactional
    public int update(List<FinancialService> list) {
        // An empty list short-circuits to 0 before deleteAll runs.
        if (list.isEmpty()) {
            return 0;
        }
        financialServiceMapper.deleteAll();
        return financialServiceMapper.insertList(list);
    }

    @Override
    public List<FinancialService> queryAll() {
        return financialServiceMapper.queryAll();
    }
}
