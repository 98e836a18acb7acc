/*
 * Spring service that handles one FruitBank object through FruitBankMapper. insert forwards to
 * insertList. update runs deleteAll first and then the same insertList. queryAll returns the
 * single FruitBank the mapper yields.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.FruitBank;
import com.dranovia.mapper.FruitBankMapper;
import com.dranovia.service.FruitBankService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FruitBankServiceImpl implements FruitBankService {

    @Autowired
    private FruitBankMapper fruitBankMapper;

    @Override
    public int insert(FruitBank fruitBank) {
        return fruitBankMapper.insertList(fruitBank);
    }

    @Override
    public int update(FruitBank fruitBank) {
        // deleteAll and insertList run as two separate mapper calls, and only insertList's count
        // is returned to the caller.
        fruitBankMapper.deleteAll();
        return fruitBankMapper.insertList(fruitBank);
    }

    @Override
    public FruitBank queryAll() {
        return fruitBankMapper.queryAll();
    }
}
