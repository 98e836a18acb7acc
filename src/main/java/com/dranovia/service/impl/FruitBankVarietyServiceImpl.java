/*
 * Forwards FruitBankVariety lists to its mapper and returns the mapper's results unchanged. update
 * is the only write that removes rows, and it removes them inside a transaction before inserting
 * the new list.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.FruitBankVariety;
import com.dranovia.mapper.FruitBankVarietyMapper;
import com.dranovia.service.FruitBankVarietyService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FruitBankVarietyServiceImpl implements FruitBankVarietyService {

    @Autowired
    private FruitBankVarietyMapper fruitBankVarietyMapper;

    @Override
    public int insert(List<FruitBankVariety> list) {
        // Appends; no existing rows are removed.
        return fruitBankVarietyMapper.insertList(list);
    }

    @Override
    @Transactional
    public int update(List<FruitBankVariety> list) {
        // Returning 0 here skips the delete, so an empty list leaves the stored rows as they are
        // rather than clearing them.
        if (list.isEmpty()) {
            return 0;
        }
        // Everything is deleted before the insert; rows omitted from the list do not survive.
        fruitBankVarietyMapper.deleteAll();
        return fruitBankVarietyMapper.insertList(list);
    }

    @Override
    public List<FruitBankVariety> queryAll() {
        return fruitBankVarietyMapper.queryAll();
    }
}
