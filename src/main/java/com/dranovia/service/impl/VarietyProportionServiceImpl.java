/*
 * Replaces all variety proportion rows with a new list and reads them back through the mapper.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.VarietyProportion;
import com.dranovia.mapper.VarietyProportionMapper;
import com.dranovia.service.VarietyProportionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class VarietyProportionServiceImpl implements VarietyProportionService {
    @Autowired
    private VarietyProportionMapper varietyProportionMapper;

    @Override
    @Transactional
    public int update(List<VarietyProportion> list) {
        // An empty list returns 0 and leaves the table untouched. Otherwise the delete and the
        // insert share one transaction, so a runtime exception from insertList rolls the delete
        // back.
        if (list.isEmpty()) {
            return 0;
        }
        varietyProportionMapper.deleteAll();
        return varietyProportionMapper.insertList(list);
    }

    @Override
    public List<VarietyProportion> queryAll() {
        return varietyProportionMapper.queryAll();
    }
}
