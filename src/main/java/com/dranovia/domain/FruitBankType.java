/*
 * Maps one fruit_bank_type row, pairing a type with its count, both as strings.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:果品银行类型
 */
@Data
@TableName(value = "fruit_bank_type")
public class FruitBankType {
    private String id;//ID
    private String type;//类型
    private String quantity;//数量
}
