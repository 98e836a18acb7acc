/*
 * MyBatis mapper for FruitBank. Its insertList takes a single entity, and its queryAll returns one
 * FruitBank rather than a list.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.FruitBank;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface FruitBankMapper extends BaseMapper<FruitBank>{
    int insertList(FruitBank fruitBank);

    /**
     * @Description 获取所有信息
     */
    FruitBank queryAll();

    void  deleteAll();
}
