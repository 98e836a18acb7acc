/*
 * Reads and writes FruitBankType rows only through the injected mapper and keeps no state of its
 * own. insert appends, update replaces every stored row in one transaction, and queryAll returns
 * the current contents.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.FruitBankType;
import com.dranovia.mapper.FruitBankTypeMapper;
import com.dranovia.service.FruitBankTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FruitBankTypeServiceImpl implements FruitBankTypeService {

    @Autowired
    private FruitBankTypeMapper fruitBankTypeMapper;

    @Override
    public int insert(List<FruitBankType> list) {
        // Appends; no existing rows are removed.
        return fruitBankTypeMapper.insertList(list);
    }

    /**
     * Delete and insert share one Spring transaction, so a runtime exception from insertList also
     * rolls back the deleteAll and the old rows stay.
     */
    @Override
    @Transactional
    public int update(List<FruitBankType> list) {
        if (list.isEmpty()) {
            return 0;
        }

        // Everything is deleted before the insert; rows omitted from the list do not survive.
        fruitBankTypeMapper.deleteAll();
        return fruitBankTypeMapper.insertList(list);
    }

    @Override
    public List<FruitBankType> queryAll() {
        return fruitBankTypeMapper.queryAll();
    }
}
